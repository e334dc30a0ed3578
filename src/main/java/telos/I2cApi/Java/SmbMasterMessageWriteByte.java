package telos.I2cApi.Java;

/**
 * SMBus Write Byte. Combines a command with a byte write transfer.
 */
public class SmbMasterMessageWriteByte extends SmbMasterMessageCmdByte
{
	public SmbMasterMessageWriteByte() throws Exception {
		super();
	}

	public SmbMasterMessageWriteByte(I2cAddress address, byte command, byte data, boolean with_pec) throws Exception {
		super(address, command, data, with_pec);
	}
}
