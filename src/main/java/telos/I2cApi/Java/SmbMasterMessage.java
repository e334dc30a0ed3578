package telos.I2cApi.Java;

/**
 * Base class for all SMBus and PMBus master messages.
 */
public abstract class SmbMasterMessage
{
	private I2cAddress m_i2c_address;

	public SmbMasterMessage() throws Exception
	{
		setAddress(new I2cAddress());
	}

	public SmbMasterMessage(I2cAddress address) throws Exception {
		setAddress(address);
	}

	/// <summary>
 	/// Gets the address of the endpoint for this transfer.
 	/// </summary>
	public I2cAddress getAddress() {
		return m_i2c_address;
	}

	/**
	 * Sets the address of the endpoint for this transfer.
	 */
	public void setAddress(I2cAddress address) throws Exception {
		// Rejects the address without changing the stored one; a null address fails here with a
		// NullPointerException, not this exception.
		if(!I2cAddress.isValidI2cAddress(address.getAddress(), address.getIsTenBitAddress())) {
			throw new Exception("The specified values are not valid for an SMBus address.");
		}
		m_i2c_address = address;
	}
}
