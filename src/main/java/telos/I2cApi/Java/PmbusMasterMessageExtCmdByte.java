/*
 * Adds one data byte to the base PMBus message fields; the default constructor leaves it 0x00, and
 * the other constructor sets it only after the base constructor has validated the address.
 */
package telos.I2cApi.Java;

/**
 * Contains information for a single PMBus message
 */
public abstract class PmbusMasterMessageExtCmdByte extends PmbusMasterMessage
{
	public PmbusMasterMessageExtCmdByte() throws Exception
	{
		super();
		setData((byte) 0x00);
	}

	public PmbusMasterMessageExtCmdByte(I2cAddress address, byte command, byte command_extension, byte data, boolean with_pec) throws Exception
	{
		super(address, command, command_extension, with_pec);
		setData(data);
	}

	public byte getData()
	{
		return m_data;
	}

	public void setData(byte data)
	{
		m_data = data;
	}

	private byte m_data;
}
