package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a Command and a data byte.
 */
public abstract class SmbMasterMessageCmdByte extends SmbMasterMessageCmd
{
	private byte m_data;

	public SmbMasterMessageCmdByte() throws Exception
	{
		super();
		setData((byte)0);
	}

	public SmbMasterMessageCmdByte(I2cAddress m_i2c_address, byte m_cmd, byte m_data, boolean m_with_pec) throws Exception
	{
		super(m_i2c_address, m_cmd, m_with_pec);
		setData(m_data);
	}

	public byte getData() {
		return m_data;
	}

	public void setData(byte m_data) {
		this.m_data = m_data;
	}
}
