/*
 * Holds one PMBus command as an I2C address, a command byte and a raw data byte array. Each
 * constructor goes through the setters, so the address is checked before it is stored. The SMBus
 * write-message constructors flatten their numeric data into the array, least significant byte
 * first. The data array is stored and returned as the same reference it was given.
 */
package telos.I2cApi.Java;

/**
 * Contains information for a single PMBus message with respect to the PMBus protocol, e.g. add (m) multiple commands to one packet
 */
public class PmbusMasterMessageCmd
{
	public PmbusMasterMessageCmd() throws Exception
	{
		// The default I2cAddress is the 7 bit address 0x50, and the data array starts empty.
		setAddress(new I2cAddress());
		setCommand((byte) 0x00);
		setData(new byte[] {});
	}

	public PmbusMasterMessageCmd(I2cAddress address, byte command, byte[] data) throws Exception
	{
		setAddress(address);
		setCommand(command);
		setData(data);
	}

	public PmbusMasterMessageCmd(SmbMasterMessageWriteByte message) throws Exception
	{
		setAddress(message.getAddress());
		setCommand(message.getCommand());
		setData(new byte[] { message.getData() });
	}

	public PmbusMasterMessageCmd(SmbMasterMessageWriteWord message) throws Exception
	{
		setAddress(message.getAddress());
		setCommand(message.getCommand());
		// Each byte cast keeps only the low eight bits of the shifted value, so data 0x1234
		// becomes {0x34, 0x12}.
		setData(new byte[] { (byte) message.getData(), (byte) (message.getData() >> 8) });
	}

	public PmbusMasterMessageCmd(SmbMasterMessageWrite32 message) throws Exception
	{
		setAddress(message.getAddress());
		setCommand(message.getCommand());
		setData(new byte[] { (byte) message.getData(), (byte) (message.getData() >> 8),
				(byte) (message.getData() >> 16), (byte) (message.getData() >> 24) });
	}

	public PmbusMasterMessageCmd(SmbMasterMessageWrite64 message) throws Exception
	{
		setAddress(message.getAddress());
		setCommand(message.getCommand());
		setData(new byte[] {
				(byte) message.getData(), (byte) (message.getData() >> 8),
				(byte) (message.getData() >> 16), (byte) (message.getData() >> 24),
				(byte) (message.getData() >> 32), (byte) (message.getData() >> 40),
				(byte) (message.getData() >> 48), (byte) (message.getData() >> 56) });
	}

	public I2cAddress getAddress()
	{
		return m_i2c_address;
	}

	public void setAddress(I2cAddress address) throws Exception
	{
		// Uses the I2C rule, so 10 bit addresses up to 1023 pass. A null address throws
		// NullPointerException at getAddress.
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

	public byte[] getData()
	{
		return m_data;
	}

	public void setData(byte[] data)
	{
		m_data = data;
	}

	private I2cAddress m_i2c_address;
	private byte m_cmd;
	private byte[] m_data;
}
