package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a Command and a Block of data.
 */
public abstract class SmbMasterMessageCmdBlock extends SmbMasterMessageCmd {
	private byte[] m_data;

	public SmbMasterMessageCmdBlock() throws Exception {
		super();
		setData(new byte[0]);
	}

	public SmbMasterMessageCmdBlock(I2cAddress m_i2c_address, byte m_cmd, byte[] data, boolean m_with_pec) throws Exception
	{
		super(m_i2c_address, m_cmd, m_with_pec);
		setData(data);
	}

	/**
	 * The write data for this transaction (sent to the device).
	 * After completing the transfer, this property holds the data transferred by the device.
	 */
	public byte[] getData() {
		return m_data;
	}

	/**
	 * The write data for this transaction (sent to the device).
	 * After completing the transfer, this property holds the data transferred by the device.
	 */
	public void setData(byte[] m_data) {
		this.m_data = m_data;
	}
}
