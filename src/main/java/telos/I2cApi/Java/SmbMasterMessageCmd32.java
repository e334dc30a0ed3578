package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a Command and a U32 data.
 */
public abstract class SmbMasterMessageCmd32 extends SmbMasterMessageCmd
{
	private int m_data;

	public SmbMasterMessageCmd32() throws Exception
	{
		super();
		setData(0);
	}

	public SmbMasterMessageCmd32(I2cAddress m_i2c_address, byte m_cmd, int m_data, boolean m_with_pec) throws Exception
	{
		super(m_i2c_address, m_cmd, m_with_pec);
		setData(m_data);
	}

	public int getData() {
		return m_data;
	}
	
	public void setData(int m_data) {
		this.m_data = m_data;
	}
}
