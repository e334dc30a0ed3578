package telos.I2cApi.Java;

/**
 * SMBus Write 64 Bit. Combines a command with a 64 bit write transfer.
 */
public class SmbMasterMessageWrite64 extends SmbMasterMessageCmd64
{
	public SmbMasterMessageWrite64() throws Exception
	{
		super();
	}

	public SmbMasterMessageWrite64(I2cAddress address, byte command, long data, boolean with_pec) throws Exception
	{
		super(address, command, data, with_pec);
	}
}
