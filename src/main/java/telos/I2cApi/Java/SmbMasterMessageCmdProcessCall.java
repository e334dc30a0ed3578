package telos.I2cApi.Java;

/**
 * SMBus Process Call.
 * Combines a write-word and a read-word transfer with a repeated start condition in between.
 */
public class SmbMasterMessageCmdProcessCall extends SmbMasterMessageCmd
{
	private short m_data_tx;
	private short m_data_rx;

	public SmbMasterMessageCmdProcessCall() throws Exception
	{
		super();
		setDataTx((short)0);
		setDataRx((short)0);
	}

	public SmbMasterMessageCmdProcessCall(I2cAddress address, byte command, short data_tx, boolean with_pec) throws Exception
	{
		super(address, command, with_pec);
		setDataTx(data_tx);
		setDataRx((short)0);
	}

	public short getDataTx() {
		return m_data_tx;
	}

	public void setDataTx(short data_tx) {
		this.m_data_tx = data_tx;
	}

	public short getDataRx() {
		return m_data_rx;
	}

	void setDataRx(short data_rx) {
		this.m_data_rx = data_rx;
	}
}
