package telos.I2cApi.Java;

/**
 * SMBus Read 32 Bit. Combines a command with a 32 bit read transfer.
 */
public class SmbMasterMessageRead32 extends SmbMasterMessageCmd32
{
	/**
	 * SMBus Read 32 Bit.
	 */
	public SmbMasterMessageRead32() throws Exception
	{
		super();
	}

	public SmbMasterMessageRead32(I2cAddress address, byte command, boolean with_pec) throws Exception
	{
		super(address, command, 0, with_pec);
	}
}
