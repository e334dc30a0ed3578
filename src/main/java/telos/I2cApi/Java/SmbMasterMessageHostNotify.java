package telos.I2cApi.Java;

/**
 * Host Notify. This type of transfer is normally performed by slave devices.
 * It's used to tell the master (in the role of a host) that a slave device wants to communicate with it.
 * This mechanism is used by slave devices to contact the master, e.g., when notifying an alert.
 * For this, slave devices do not contact the master directly but send a host notify message to a special address.
 */
public class SmbMasterMessageHostNotify extends SmbMasterMessage
{
	/**
	 * The 16-bit notify data is kept in a signed short, so 0x8000 and above read back negative.
	 */
	private short m_data;

	/**
	 * Data defaults to 0.
	 */
	public SmbMasterMessageHostNotify() throws Exception
	{
		super();
		setData((short)0);
	}

	public SmbMasterMessageHostNotify(I2cAddress address, short data) throws Exception
	{
		super(address);
		setData(data);
	}

	public short getData(){return m_data;}
	public void setData(short data) {m_data = data;}
}
