package telos.I2cApi.Java;

/**
 * SMBus Send Byte. Combines a write transfer with a single byte.
 */
public class SmbMasterMessageSendByte extends SmbMasterMessage
{
	/**
	 * Signed byte: sending 0xFF means setData((byte)0xFF), which reads back as -1.
	 */
	private byte m_data;
	/**
	 * PEC is kept here, not inherited, since this class extends SmbMasterMessage directly rather
	 * than SmbMasterMessageCmd.
	 */
	private boolean m_with_pec;

	public SmbMasterMessageSendByte() throws Exception {
		super();
		setData((byte)0);
		setWithPec(false);
	}

	public SmbMasterMessageSendByte(I2cAddress address, byte data, boolean with_pec) throws Exception {
		super(address);
		setData(data);
		setWithPec(with_pec);
	}

	/**
	 * The send data byte.
	 */
	public byte getData() {
		return m_data;
	}

	/**
	 * The send data byte.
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
