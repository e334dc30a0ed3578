package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a Command and a U64 data.
 */
public abstract class SmbMasterMessageCmd64 extends SmbMasterMessageCmd
{
	private long m_data;

	public SmbMasterMessageCmd64() throws Exception
	{
		super();
		setData(0);
	}

	public SmbMasterMessageCmd64(I2cAddress m_i2c_address, byte m_cmd, long m_data, boolean m_with_pec) throws Exception
	{
		super(m_i2c_address, m_cmd, m_with_pec);
		setData(m_data);
	}

	public long getData() {
		return m_data;
	}

	public void setData(long m_data) {
		this.m_data = m_data;
	}
}
