package telos.I2cApi.Java;

/**
 * SMBus Read Byte. Combines a command with a byte read transfer.
 */
public class SmbMasterMessageReadByte extends SmbMasterMessageCmdByte
{
	public SmbMasterMessageReadByte() throws Exception {
		super();
	}

	public SmbMasterMessageReadByte(I2cAddress address, byte command, boolean with_pec) throws Exception {
		super(address, command, (byte)0, with_pec);
	}
}
