/*
 * Write-DWord message that adds no behaviour; both constructors forward their arguments, including
 * the int data, to SmbMasterMessageWrite32.
 */
package telos.I2cApi.Java;

public class SmbMasterMessageWriteDWord extends SmbMasterMessageWrite32 
{
    public SmbMasterMessageWriteDWord() throws Exception 
    {
        super();
    }

    public SmbMasterMessageWriteDWord(I2cAddress addr, byte command, int data, boolean with_pec) throws Exception
    {
        super(addr, command, data, with_pec);
    }
}
