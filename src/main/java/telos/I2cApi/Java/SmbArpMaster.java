package telos.I2cApi.Java;

public class SmbArpMaster
{
	private I2cApi m_i2c_api;

	/// <summary>
	/// Temporarily prepare a device to support ARP functionality.
	/// </summary>
	/// <remarks>
	/// To support ARP, an SMBus compatible device must respond to I2C address 0x61.
	/// <br><br>
	/// If this function is called, make sure to revert any changes made to the target device using the <see cref="resetDevice()"/> method.
	/// </remarks>
	public synchronized native void prepareToArp();

	/// <summary>
	/// Reset a device that was prepared for ARP functionality using <see cref="PrepareToArp"/> by restoring its initial I2C address.
	/// </summary>
	public synchronized native void resetDevice();

	public static class Udid
	{
		public enum AddressType {
			ADDR_TYPE_FIXED, // Fixed address
			ADDR_TYPE_DYNAMIC_PERSISTENT, // Dynamic, persistent address
			ADDR_TYPE_DYNAMIC_VOLATILE, // Dynamic, volatile address
			ADDR_TYPE_RANDOM // Random address
		}	
		
		public byte[] raw;
		public byte addr;
		
		public Udid() {
			this.raw = new byte[16];
		}
		
		public AddressType getAddressType() { return AddressType.values()[(raw[0] >> 6) & 0x03]; }

		/// <summary>
		/// Packet Error Checking is supported.
		/// </summary>
		public boolean getPecSupport()               { return ((raw[0] & 0x01) == 0x01); }

		/// <summary>
		/// The format of the rest of the UDID is defined by this version. 
		/// </summary>
		public byte getUdidVersion()                { return (byte)((raw[1] >> 3) & 0x07); }

		public byte getSiliconRevision() 			{ return (byte)(raw[1] & 0x07); }
		public short getVendorId()         			{ return (short)((raw[2] << 8) | (raw[3] & 0xFF));}
		public short getDeviceId() 					{ return (short)((raw[4] << 8) | (raw[5] & 0xFF));}
		
		/// <summary>
		/// Supports I2C ARP Zones.
		/// </summary>
		public boolean getZoneSupport()               	{ return ((raw[7] & 0x80) != 0); }

		/// <summary>
		/// Compatible with IPMI Specifications.
		/// </summary>
		public boolean getIpmiSupport()               { return ((raw[7] & 0x40) != 0); }

		/// <summary>
		/// Compatible with ASF specifications.
		/// </summary>
		public boolean getAsfSupport()               	{ return ((raw[7] & 0x20) != 0); }

		/// <summary>
		/// Meaning defined by OEM and can be used in conjunction with <see cref="VendorId"/> and <see cref="VendorSpecificId"/>.
		/// </summary>
		public boolean getOemSupport()               	{ return ((raw[7] & 0x10) != 0); }

		public byte getSmbusVersion()               	{ return (byte)(raw[7] & 0x0F); }

		public short getSubsystemVendorId()           { return (short)((raw[8] << 8) | (raw[9] & 0xFF)); }
		public short getSubsystemDeviceId()           { return (short)((raw[10] << 8) | (raw[11] & 0xFF)); }
		public int getVendorSpecificId()             	{ return raw[12] << 24 | (raw[13] & 0xFF) << 16 | (raw[14] & 0xFF) << 8 | (raw[15] & 0xFF); }

		/// <summary>
		/// Shows if a device has actually returned an address.
		/// </summary>
		public boolean isAddressAvailable()           	{ return (addr != (byte)0xFF); }
		
		/// <summary>
		/// Gets the I2C address assigned to the device.
		/// </summary>
		/// <exception cref="ApplicationException">No I2C address is assigned to this UDID because ARP has not been executed yet or because a fatal error occured during execution of the ARP process.</exception>
		public I2cAddress getAddress() throws Exception { return new I2cAddress((short)(isAddressAvailable() ? (addr & 0xFF) >> 1 : -1), false); }

		/// <summary>
		/// Assigns the specified I2C address to a device with this UDID.
		/// </summary>
		/// <param name="address">The I2C address to be assigned.</param>
		public void setAddress(I2cAddress address)
		{
			addr = (byte)(address.getAddress() << 1);
		}
	}

	/// <summary>
	/// Assigns an I2C address to each device that is compatible with the ARP function.
	/// </summary>
	/// <param name="ignoreAddresses">A list of addresses that will not be assigned to any device during the ARP process.</param>
	/// <returns>A list of <see cref="Udid"/> objects of all devices that returned an UDID and for which an I2C address could be assigned during the ARP process.</returns>
	public synchronized native Udid[] executeArp(I2cAddress[] ignoreAddresses);

	public SmbArpMaster(I2cApi i2c_api) {
		m_i2c_api = i2c_api;
	}

	/// <summary>
	/// Sends a Get UDID command to an individual device with an already assigned address.
	/// </summary>	
	/// <param name="address">The I2C address of the device for which to get the UDID.</param>
	/// <param name="udid"><see cref="Udid"/> object where to store the UDID of the device which was addressed.</param>
	public synchronized native void getUdid(I2cAddress address, Udid udid);

	/// <summary>
	/// Sends a Reset Device command to an individual device with an already assigned address.
	/// </summary>
	/// <param name="address">The I2C address of the device to reset.</param>
	public synchronized native void resetDevice(I2cAddress address);

	/// <summary>
	/// Sends a Get UDID command as general call to a device without a valid I2C address and returns the UDID stored at the device's side.
	/// </summary>
	/// <param name="udid"><see cref="Udid"/> object where to store the UDID of the device which was addressed.</param>
	public synchronized native void getUdid(Udid udid);

	/// <summary>
	/// Sends an Assign Address command to all compatible devices.
	/// </summary>
	/// <param name="udid"><see cref="Udid"/> object that holds the UDID of the device for which to assign an I2C address.</param>
	/// <param name="address">The I2C address to assign to the device with this UDID.</param>
	public synchronized native void assignAddress(Udid udid, I2cAddress address);
}
