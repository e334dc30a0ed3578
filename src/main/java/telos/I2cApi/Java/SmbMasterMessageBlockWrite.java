package telos.I2cApi.Java;

/**
 * SMBus Write Block.
 */
public class SmbMasterMessageBlockWrite extends SmbMasterMessageCmdBlock
{

	public SmbMasterMessageBlockWrite() throws Exception
	{
		super();
	}

	public SmbMasterMessageBlockWrite(I2cAddress m_i2c_address, byte m_cmd, byte[] m_data, boolean m_with_pec) throws Exception {
		super(m_i2c_address, m_cmd, m_data, m_with_pec);
		setData(m_data);
	}
}
