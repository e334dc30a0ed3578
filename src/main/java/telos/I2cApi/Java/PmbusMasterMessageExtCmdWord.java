/*
 * Adds a 16-bit data word to the base PMBus message fields; because it is a signed short, words
 * above 0x7FFF read back negative, so 0xFFFF is returned as -1.
 */
package telos.I2cApi.Java;

/**
 * Contains information for a single PMBus message
 */
public abstract class PmbusMasterMessageExtCmdWord extends PmbusMasterMessage
{
	public PmbusMasterMessageExtCmdWord() throws Exception
	{
		super();
		setData((short) 0);
	}

	public PmbusMasterMessageExtCmdWord(I2cAddress address, byte command, byte command_extension, short data, boolean with_pec) throws Exception
	{
		super(address, command, command_extension, with_pec);
		setData(data);
	}

	public short getData()
	{
		return m_data;
	}

	public void setData(short data)
	{
		m_data = data;
	}

	private short m_data;
}
