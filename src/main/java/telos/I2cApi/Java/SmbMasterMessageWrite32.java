package telos.I2cApi.Java;

/**
 * SMBus Write 32 Bit. Combines a command with a 32 bit write transfer.
 */
public class SmbMasterMessageWrite32 extends SmbMasterMessageCmd32
{
	/**
	 * SMBus Write 32 Bit.
	 */
	public SmbMasterMessageWrite32() throws Exception
	{
		super();
	}

	public SmbMasterMessageWrite32(I2cAddress address, byte command, int data, boolean with_pec) throws Exception
	{
		super(address, command, data, with_pec);
	}
}
