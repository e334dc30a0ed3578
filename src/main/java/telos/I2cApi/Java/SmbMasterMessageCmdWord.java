package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages with a Command and a data word.
 */
public abstract class SmbMasterMessageCmdWord extends SmbMasterMessageCmd
{
	/**
	 * Signed short: word 0xFFFF reads back as -1; mask with 0xFFFF for 0 to 65535.
	 */
	private short m_data;

	public SmbMasterMessageCmdWord() throws Exception
	{
		super();
		setData((short)0);
	}

	public SmbMasterMessageCmdWord(I2cAddress address, byte command, short data, boolean with_pec) throws Exception
	{
		super(address, command, with_pec);
		setData(data);
	}

	public short getData(){ return m_data; }
	public void setData(short data) {m_data = data;}
}
