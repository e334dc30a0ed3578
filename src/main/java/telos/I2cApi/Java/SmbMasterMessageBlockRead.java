/*
 * Defines an SMBus block-read request as a command-block message whose outgoing data array starts
 * empty.
 */
package telos.I2cApi.Java;

/**
 * SMBus Read Block.
 */
public class SmbMasterMessageBlockRead extends SmbMasterMessageCmdBlock
{
	public SmbMasterMessageBlockRead() throws Exception {
		super();
	}

    public SmbMasterMessageBlockRead(I2cAddress address, byte command, boolean withPec) throws Exception
    {
        super(address, command, new byte[0], withPec);
    }
}
