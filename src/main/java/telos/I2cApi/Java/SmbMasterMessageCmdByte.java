package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a Command and a data byte.
 */
public abstract class SmbMasterMessageCmdByte extends SmbMasterMessageCmd
{
	/**
	 * Signed byte: 0xFF reads back as -1; mask with 0xFF for 0 to 255.
	 */
	private byte m_data;

	public SmbMasterMessageCmdByte() throws Exception
	{
		super();
		setData((byte)0);
	}

	public SmbMasterMessageCmdByte(I2cAddress address, byte command, byte data, boolean with_pec) throws Exception
	{
		super(address, command, with_pec);
		setData(data);
	}

	public byte getData() {
		return m_data;
	}

	public void setData(byte data) {
		m_data = data;
	}
}
