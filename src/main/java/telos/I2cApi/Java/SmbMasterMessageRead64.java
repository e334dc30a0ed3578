package telos.I2cApi.Java;

/**
 * SMBus Read 64 Bit. Combines a command with a 64 bit read transfer.
 */
public class SmbMasterMessageRead64 extends SmbMasterMessageCmd64
{
	public SmbMasterMessageRead64() throws Exception
	{
		super();
	}

	public SmbMasterMessageRead64(I2cAddress address, byte command, boolean with_pec) throws Exception
	{
		super(address, command, 0, with_pec);
	}
}
