package telos.I2cApi.Java;

/**
 * SMBus Receive Byte. Combines a read transfer with a single byte.
 */
public class SmbMasterMessageReceiveByte extends SmbMasterMessage
{
	/**
	 * Signed byte, so a received 0xFF reads back as -1.
	 */
	private byte m_data;
	private boolean m_with_pec;

	public SmbMasterMessageReceiveByte() throws Exception
	{
		super();
		setWithPec(false);
	}

	/**
	 * No data parameter: the byte comes from the device, not the caller.
	 */
	public SmbMasterMessageReceiveByte(I2cAddress address, boolean with_pec) throws Exception
	{
		super(address);
		setWithPec(with_pec);
	}


	/**
	 * The receive data byte.
	 */
	public byte getData() {
		return m_data;
	}

	/**
	 * The receive data byte.
	 */
	public void setData(byte data) {
		m_data = data;
	}

	/**
	 * Indicates if PEC (Packet Error Code) should be used for this transfer.
	 */
	public boolean getWithPec() {
		return m_with_pec;
	}

	/**
	 * Indicates if PEC (Packet Error Code) should be used for this transfer.
	 */
	public void setWithPec(boolean with_pec) {
		m_with_pec = with_pec;
	}
}
