package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a Command and a U32 data.
 */
public abstract class SmbMasterMessageCmd32 extends SmbMasterMessageCmd
{
	/**
	 * Holds the U32 in a signed int, so 0xFFFFFFFF reads back as -1.
	 */
	private int m_data;

	public SmbMasterMessageCmd32() throws Exception
	{
		super();
		setData(0);
	}

	public SmbMasterMessageCmd32(I2cAddress address, byte command, int data, boolean with_pec) throws Exception
	{
		super(address, command, with_pec);
		setData(data);
	}

	public int getData() {
		return m_data;
	}
	
	public void setData(int data) {
		m_data = data;
	}
}
