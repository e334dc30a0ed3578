package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a Command and a U64 data.
 */
public abstract class SmbMasterMessageCmd64 extends SmbMasterMessageCmd
{
	/**
	 * Holds the U64 in a signed long, so values from 2^63 up read back negative.
	 */
	private long m_data;

	public SmbMasterMessageCmd64() throws Exception
	{
		super();
		setData(0);
	}

	public SmbMasterMessageCmd64(I2cAddress address, byte command, long data, boolean with_pec) throws Exception
	{
		super(address, command, with_pec);
		setData(data);
	}

	public long getData() {
		return m_data;
	}

	public void setData(long data) {
		m_data = data;
	}
}
