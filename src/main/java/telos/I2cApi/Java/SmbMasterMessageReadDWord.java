package telos.I2cApi.Java;

public class SmbMasterMessageReadDWord extends SmbMasterMessageRead32 
{
    public SmbMasterMessageReadDWord() throws Exception 
    {
        super();
    }

    public SmbMasterMessageReadDWord(I2cAddress addr, byte command, boolean readMsg) throws Exception
    {
        super(addr, command, readMsg);
    }
}
