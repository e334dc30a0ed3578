package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a Command and a data word.
 */
public abstract class SmbMasterMessageCmdWord extends SmbMasterMessageCmd
{
	private short m_data;

	public SmbMasterMessageCmdWord() throws Exception
	{
		super();
		setData((short)0);
	}

	public SmbMasterMessageCmdWord(I2cAddress m_i2c_address, byte m_cmd, short m_data, boolean m_with_pec) throws Exception
	{
		super(m_i2c_address, m_cmd, m_with_pec);
		setData(m_data);
	}

	public short getData(){ return m_data; }
	public void setData(short m_data) {this.m_data = m_data;}
}
