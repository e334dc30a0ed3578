/*
 * Holds an SMBus write-read request: a command message with one byte array for outgoing data and a
 * separate one for received data.
 */
package telos.I2cApi.Java;

/**
 * SMBus Write-Read transaction.
 */
public class SmbMasterMessageBlockWriteRead extends SmbMasterMessageCmd
{
	private byte[] m_data_tx;
	private byte[] m_data_rx;

	public SmbMasterMessageBlockWriteRead() throws Exception {
		super();
		// Both arrays start empty, not null, so callers can read their length before any transfer.
		setDataTx(new byte[0]);
		setDataRx(new byte[0]);
	}

	public SmbMasterMessageBlockWriteRead(I2cAddress address, byte command, byte[] data, boolean withPec) throws Exception
	{
		super(address, command, withPec);
		setDataTx(data);
		setDataRx(new byte[0]);
	}

	public byte[] getDataTx() {
		return m_data_tx;
	}
	public void setDataTx(byte[] data) {
		// Keeps the caller's array reference without copying, so later changes to that array show
		// through getDataTx.
		this.m_data_tx = data;
	}
	public byte[] getDataRx() {
		return m_data_rx;
	}
	public void setDataRx(byte[] data) {
		this.m_data_rx = data;
	}
}
