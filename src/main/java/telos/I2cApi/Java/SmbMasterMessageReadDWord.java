/*
 * Read-DWord message that adds no behaviour of its own; both constructors pass their arguments
 * straight to SmbMasterMessageRead32.
 */
package telos.I2cApi.Java;

public class SmbMasterMessageReadDWord extends SmbMasterMessageRead32 
{
    public SmbMasterMessageReadDWord() throws Exception 
    {
        super();
    }

    public SmbMasterMessageReadDWord(I2cAddress addr, byte command, boolean with_pec) throws Exception
    {
        super(addr, command, with_pec);
    }
}
