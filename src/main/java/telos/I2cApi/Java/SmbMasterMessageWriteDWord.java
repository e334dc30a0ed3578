package telos.I2cApi.Java;

public class SmbMasterMessageWriteDWord extends SmbMasterMessageWrite32 
{
    public SmbMasterMessageWriteDWord() throws Exception 
    {
        super();
    }

    public SmbMasterMessageWriteDWord(I2cAddress addr, byte command, int data, boolean readMsg) throws Exception
    {
        super(addr, command, data, readMsg);
    }
}
