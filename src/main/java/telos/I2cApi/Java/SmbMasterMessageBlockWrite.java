/*
 * SMBus Write Block message: an address, command, PEC flag and byte array, sent through
 * SmbMaster.transferData.
 */
package telos.I2cApi.Java;

/**
 * SMBus Write Block.
 */
public class SmbMasterMessageBlockWrite extends SmbMasterMessageCmdBlock
{

	/**
	 * Inherits the base defaults: default address, command 0, PEC off, empty data array.
	 */
	public SmbMasterMessageBlockWrite() throws Exception
	{
		super();
	}

	public SmbMasterMessageBlockWrite(I2cAddress address, byte command, byte[] data, boolean with_pec) throws Exception {
		super(address, command, data, with_pec);
		setData(data);
	}
}
