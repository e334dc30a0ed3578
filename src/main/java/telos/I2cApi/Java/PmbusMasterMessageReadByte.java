package telos.I2cApi.Java;

/**
 * Contains information for a single PMBus read byte message
 */
public class PmbusMasterMessageReadByte extends PmbusMasterMessageExtCmdByte
{
	public PmbusMasterMessageReadByte() throws Exception
	{
		super();
	}

	public PmbusMasterMessageReadByte(I2cAddress address, byte command, byte command_extension, boolean with_pec) throws Exception
	{
		super(address, command, command_extension, (byte) 0x00, with_pec);
	}
}
