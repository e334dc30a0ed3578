package telos.I2cApi.Java;

/**
 * SMBus Write Word. Combines a command with a word write transfer.
 * Also used as standard interface for PMBus groups.
 */
public class SmbMasterMessageWriteWord extends SmbMasterMessageCmdWord {
	public SmbMasterMessageWriteWord() throws Exception
	{
		super();
	}

	public SmbMasterMessageWriteWord(I2cAddress address, byte command, short data, boolean with_pec) throws Exception
	{
		super(address, command, data, with_pec);
	}
}
