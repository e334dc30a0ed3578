package telos.I2cApi.Java;

/**
 * Contains information for a single PMBus write word message
 */
public class PmbusMasterMessageWriteWord extends PmbusMasterMessageExtCmdWord
{
	public PmbusMasterMessageWriteWord() throws Exception
	{
		super();
	}

	public PmbusMasterMessageWriteWord(I2cAddress address, byte command, byte command_extension, short data, boolean with_pec) throws Exception
	{
		super(address, command, command_extension, data, with_pec);
	}
}
