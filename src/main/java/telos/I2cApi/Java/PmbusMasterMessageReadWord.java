package telos.I2cApi.Java;

/**
 * Contains information for a single PMBus read word message
 */
public class PmbusMasterMessageReadWord extends PmbusMasterMessageExtCmdWord
{
	public PmbusMasterMessageReadWord() throws Exception
	{
		super();
	}

	public PmbusMasterMessageReadWord(I2cAddress address, byte command, byte command_extension, boolean with_pec) throws Exception
	{
		super(address, command, command_extension, (short) 0x0000, with_pec);
	}
}
