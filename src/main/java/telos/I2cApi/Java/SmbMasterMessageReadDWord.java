package telos.I2cApi.Java;

public class SmbMasterMessageReadDWord extends SmbMasterMessageCmdDWord 
{
    public SmbMasterMessageReadDWord() throws Exception 
    {
        super();
    }

    public SmbMasterMessageReadDWord(I2cAddress addr, byte command, boolean readMsg) throws Exception
    {
        super(addr, command, 0, readMsg);
    }
}
