package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a Command and a Block of data.
 */
public abstract class SmbMasterMessageCmdBlock extends SmbMasterMessageCmd {
	/**
	 * Shared by reference: setData stores and getData returns the same array, so outside changes
	 * alter the message.
	 */
	private byte[] m_data;

	/**
	 * Starts with an empty array rather than null.
	 */
	public SmbMasterMessageCmdBlock() throws Exception {
		super();
		setData(new byte[0]);
	}

	public SmbMasterMessageCmdBlock(I2cAddress address, byte command, byte[] data, boolean with_pec) throws Exception
	{
		super(address, command, with_pec);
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
	public void setData(byte[] data) {
		m_data = data;
	}
}
