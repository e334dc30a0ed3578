/*
 * Base for one PMBus message, holding the target address, command byte, command extension byte and
 * a flag for packet error checking. Both constructors go through the setters, so the address is
 * validated however the object is built.
 */
package telos.I2cApi.Java;

/**
 * Contains information for a single PMBus message
 */
public abstract class PmbusMasterMessage
{
	/**
	 * COMMAND_EXT has no meaning
	 */
	static public final byte PMBUS_COMMAND_EXT = (byte) 0xff;
	/**
	 * MFR_SPECIFIC_COMMAND_EXT has no meaning
	 */
	static public final byte MFR_SPECIFIC_COMMAND_EXT = (byte) 0xff;

	public PmbusMasterMessage() throws Exception
	{
		// The default I2cAddress passes through the same validation, so this constructor throws if
		// that default is rejected.
		setAddress(new I2cAddress());
		setCommand((byte) 0x00);
		setCommandExtension(PMBUS_COMMAND_EXT);
		setWithPec(false);
	}

	public PmbusMasterMessage(I2cAddress address, byte command, byte command_extension, boolean with_pec) throws Exception
	{
		setAddress(address);
		setCommand(command);
		setCommandExtension(command_extension);
		setWithPec(with_pec);
	}

	public I2cAddress getAddress()
	{
		return m_i2c_address;
	}

	public void setAddress(I2cAddress address) throws Exception
	{
		// An invalid address throws before assignment, leaving the stored address unchanged; a
		// null address fails here with NullPointerException.
		if (!I2cAddress.isValidI2cAddress(address.getAddress(), address.getIsTenBitAddress()))
		{
			throw new Exception("The specified values are not valid for an SMBus address.");
		}
		m_i2c_address = address;
	}

	public byte getCommand()
	{
		return m_cmd;
	}

	public void setCommand(byte command)
	{
		m_cmd = command;
	}

	public byte getCommandExtension()
	{
		return m_cmd_ext;
	}

	public void setCommandExtension(byte command_extension)
	{
		m_cmd_ext = command_extension;
	}

	public boolean getWithPec()
	{
		return m_with_pec;
	}

	public void setWithPec(boolean with_pec)
	{
		m_with_pec = with_pec;
	}

	private I2cAddress m_i2c_address;
	private byte m_cmd;
	private byte m_cmd_ext;
	private boolean m_with_pec;
}
