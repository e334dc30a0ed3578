package telos.I2cApi.Java;

/**
 * Contains information for a single PMBus write byte message
 */
public class PmbusMasterMessageWriteByte extends PmbusMasterMessageExtCmdByte
{
	public PmbusMasterMessageWriteByte() throws Exception
	{
		super();
	}

	public PmbusMasterMessageWriteByte(I2cAddress address, byte command, byte command_extension, byte data, boolean with_pec) throws Exception
	{
		super(address, command, command_extension, data, with_pec);
	}
}
