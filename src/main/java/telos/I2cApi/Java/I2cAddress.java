package telos.I2cApi.Java;

public class I2cAddress
{
	/**
	 * I2C general call address
	 */
	public static final I2cAddress GENERAL_CALL;
	/**
	 * SMBus host address
	 */
	public static final I2cAddress SMBUS_HOST;
	/**
	 * SMBus alert response address
	 */
	public static final I2cAddress SMBUS_ALERT_RESPONSE;
	/**
	 * SMBus device default address
	 */
	public static final I2cAddress SMBUS_DEVICE_DEFAULT;
	/**
	 * PMBus zone read address
	 */
	public static final I2cAddress PMBUS_ZONE_READ;
	/**
	 * PMBus zone write address
	 */
	public static final I2cAddress PMBUS_ZONE_WRITE;

	/**
	 * All valid 7 bit I2C addresses (contains 120 elements), use
	 * ADDRESSES_7BIT[i].getAddress() to read the 7 bit address as short value
	 */
	public static final I2cAddress[] ADDRESSES_7BIT;
	/**
	 * All valid 10 bit I2C addresses (contains 1024 elements), use
	 * ADDRESSES_10BIT[i].getAddress() to read the 10 bit address as short value
	 */
	public static final I2cAddress[] ADDRESSES_10BIT;

	static
	{
		try
		{
			GENERAL_CALL = new I2cAddress((short) 0, false);
			SMBUS_HOST = new I2cAddress((short) 8, false);
			SMBUS_ALERT_RESPONSE = new I2cAddress((short) 12, false);
			SMBUS_DEVICE_DEFAULT = new I2cAddress((short) 97, false);
			PMBUS_ZONE_READ = new I2cAddress((short) 40, false);
			PMBUS_ZONE_WRITE = new I2cAddress((short) 55, false);
			ADDRESSES_7BIT = new I2cAddress[120];
			int addr_7bit_cnt = 0;
			for (short i = 0; i <= 127; ++i)
			{
				if (I2cAddress.isValidI2cAddress(i, false))
				{
					ADDRESSES_7BIT[addr_7bit_cnt++] = new I2cAddress(i, false);
				}
			}
			ADDRESSES_10BIT = new I2cAddress[1024];
			for (short i = 0; i <= 1023; ++i)
			{
				ADDRESSES_10BIT[i] = new I2cAddress(i, true);
			}
		}
		catch (Exception e)
		{
			throw new ExceptionInInitializerError(e);
		}
	}

	public I2cAddress() throws Exception
	{
		setAddress((short) 0x50, false);
	}

	/**
	 * Creates I2cAddress from specified address and address type
	 */
	public I2cAddress(short address, boolean ten_bit_address) throws Exception
	{
		setAddress(address, ten_bit_address);
	}

	/**
	 * Set the address value of the I2cAddress object. throws an exception if
	 * the address is invalid, e.g. 10bit address is > 1023, 7bit address > 127
	 * or 7 bit reserved address
	 */
	public void setAddress(short address, boolean ten_bit_address) throws Exception
	{
		if (!isValidI2cAddress(address, ten_bit_address))
		{
			throw new Exception("The specified values are not valid for an I2C address.");
		}
		m_address = address;
		m_ten_bit_address = ten_bit_address;
	}

	/**
	 * Returns the I2C address value
	 */
	public short getAddress()
	{
		return m_address;
	}

	/**
	 * Read the address type
	 */
	public boolean getIsTenBitAddress()
	{
		return m_ten_bit_address;
	}

	/**
	 * Check if address and address type are valid.
	 */
	public static boolean isValidI2cAddress(short address, boolean ten_bit_address)
	{
		if (address < 0)
		{
			return false;
		} else
		{
			if (!ten_bit_address)
			{
				// don't allow 4, 5, 6, 7 because their are reserved according
				// to the I2C spec
				if (address >= 0x04 && address <= 0x07)
				{
					return false;
				}
				// don't allow 120, 121, 122, 123 because their are reserved
				// according to the I2C spec
				else if (address >= 0x78 && address <= 0x7B)
				{
					return false;
				} else if (address > 0x7F)
				{
					return false;
				}
			} else
			{
				if (address > 0x03FF)
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Check if address and address type are valid according to the SMBus
	 * specification. See {@link #isValidI2cAddress(short, boolean)}
	 */
	public static boolean isValidSmbAddress(short address, boolean ten_bit_address)
	{
		if (address < 0)
		{
			return false;
		} else
		{
			if (!ten_bit_address)
			{
				// SMBus only allows 7 bit addresses
				// don't allow 4, 5, 6, 7 because their are reserved according
				// to the I2C spec
				if (address >= 0x04 && address <= 0x07)
				{
					return false;
				}
				// don't allow 120, 121, 122, 123 because their are reserved
				// according to the I2C spec
				else if (address >= 0x78 && address <= 0x7B)
				{
					return false;
				} else if (address > 0x7F)
				{
					return false;
				}
			} else
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
		{
			return false;
		} else if (obj == this)
		{
			return true;
		}
		if (!obj.getClass().equals(this.getClass()))
		{
			return false;
		} else
		{
			I2cAddress rhs = (I2cAddress) obj;
			return (m_address == rhs.m_address) && (m_ten_bit_address == rhs.m_ten_bit_address);
		}
	}

	@Override
	public int hashCode()
	{
		if (!m_ten_bit_address)
		{
			return m_address;
		} else
		{
			return m_address + (1 << 7);
		}
	}

	@Override
	public String toString()
	{
		if (!m_ten_bit_address)
		{
			return String.format("0x%02x (7 bit)", m_address);
		} else
		{
			return String.format("0x%03x (10 bit)", m_address);
		}
	}

	private short m_address;
	private boolean m_ten_bit_address;
}
