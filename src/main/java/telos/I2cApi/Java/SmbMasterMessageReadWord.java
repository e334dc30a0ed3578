package telos.I2cApi.Java;

/**
 * SMBus Read Word. Combines a command with a word read transfer.
 * Also used as standard interface for PMBus groups.
 */
public class SmbMasterMessageReadWord extends SmbMasterMessageCmdWord
{
	public SmbMasterMessageReadWord() throws Exception {
		super();
	}

	public SmbMasterMessageReadWord(I2cAddress address, byte command, boolean with_pec) throws Exception {
		super(address, command, (short)0, with_pec);
	}
}
