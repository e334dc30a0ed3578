/*
 * Abstract command message holding one 32-bit int payload; the address, command byte and with_pec
 * flag go to the superclass, and the payload is stored unchanged.
 */
package telos.I2cApi.Java;

public abstract class SmbMasterMessageCmdDWord extends SmbMasterMessageCmd
{
    private int m_data = 0;

    public SmbMasterMessageCmdDWord() throws Exception 
    {
        setData(0);
    }

    public SmbMasterMessageCmdDWord(I2cAddress addr, byte command, int data, boolean with_pec) throws Exception
    {
        super(addr, command, with_pec);
        setData(data);
    }

    public int getData() {
        return m_data;
    }

    public void setData(int data) {
        m_data = data;
    }

}
