package telos.I2cApi.Java;

public class SmbMaster
{
	private long m_board;

	SmbMaster(long board) {
		m_board = board;
	}

	/// <summary>
	/// Sends a single quick command to a device. The direction of the command is specified in the provided <see cref="SmbMasterMessageQuickCommand"/> object.
	/// <br><br>
	/// After executing the command, the object properties are updated with response data from the device at the specified location.
	/// <br><br>
	/// <see cref="SmbMasterMessageQuickCommand.TxDirection"/> A boolean indicating the direction of the quick command (true: write, false: read).
	/// </summary>
	/// <param name="message"><see cref="SmbMasterMessageQuickCommand"/> object, specifying the slave device and the direction of the quick command to be executed. Also used to return the data that was received during the transfer.</param>
	public synchronized native void transferData(SmbMasterMessageQuickCommand message);

	public synchronized native void transferData(SmbMasterMessageSendByte message);

	public synchronized native void transferData(SmbMasterMessageReceiveByte message);

	public synchronized native void transferData(SmbMasterMessageWriteByte message);

	public synchronized native void transferData(SmbMasterMessageReadByte message);

	public synchronized native void transferData(SmbMasterMessageWriteWord message);

	public synchronized native void transferData(SmbMasterMessageReadWord message);

	public synchronized native void transferData(SmbMasterMessageWrite32 message);
	public synchronized native void transferData(SmbMasterMessageRead32 message);

	public synchronized native void transferData(SmbMasterMessageWrite64 message);
	public synchronized native void transferData(SmbMasterMessageRead64 message);

	public synchronized native void transferData(SmbMasterMessageCmdProcessCall message);

	public synchronized native void transferData(SmbMasterMessageBlockWrite message);
	public synchronized native void transferData(SmbMasterMessageBlockRead message);

	public synchronized native void transferData(SmbMasterMessageBlockWriteRead message);

	public synchronized native void transferData(SmbMasterMessageHostNotify message);

	/// <summary>
	/// Executes a transfer on an SMBus or PMBus. The type of transfer depends on the type of the provided object <see cref="SmbMasterMessage"/> or <see cref="PmbusMasterMessage"/>, respectively.
	/// </summary>
	/// <param name="message">The SMBus or PMBus transfer object to be transferred. The properties of this object are updated with the data that was received.</param>
	public void transferData(SmbMasterMessage message)
	{
		if(message instanceof SmbMasterMessageQuickCommand)
			transferData((SmbMasterMessageQuickCommand)message);
		else if(message instanceof SmbMasterMessageSendByte)
			transferData((SmbMasterMessageSendByte)message);
		else if(message instanceof SmbMasterMessageReceiveByte)
			transferData((SmbMasterMessageReceiveByte)message);
		else if(message instanceof SmbMasterMessageWriteByte)
			transferData((SmbMasterMessageWriteByte)message);
		else if(message instanceof SmbMasterMessageReadByte)
			transferData((SmbMasterMessageReadByte)message);
		else if(message instanceof SmbMasterMessageWriteWord)
			transferData((SmbMasterMessageWriteWord)message);
		else if(message instanceof SmbMasterMessageReadWord)
			transferData((SmbMasterMessageReadWord)message);
		else if(message instanceof SmbMasterMessageWrite32)
			transferData((SmbMasterMessageWrite32)message);
		else if(message instanceof SmbMasterMessageRead32)
			transferData((SmbMasterMessageRead32)message);
		else if(message instanceof SmbMasterMessageWrite64)
			transferData((SmbMasterMessageWrite64)message);
		else if(message instanceof SmbMasterMessageRead64)
			transferData((SmbMasterMessageRead64)message);
		else if(message instanceof SmbMasterMessageCmdProcessCall)
			transferData((SmbMasterMessageCmdProcessCall)message);
		else if(message instanceof SmbMasterMessageBlockWrite)
			transferData((SmbMasterMessageBlockWrite)message);
		else if(message instanceof SmbMasterMessageBlockRead)
			transferData((SmbMasterMessageBlockRead)message);
		else if(message instanceof SmbMasterMessageBlockWriteRead)
			transferData((SmbMasterMessageBlockWriteRead)message);
		else if(message instanceof SmbMasterMessageHostNotify)
			transferData((SmbMasterMessageHostNotify)message);
	}

	public synchronized native void transferData(PmbusMasterMessageWriteByte message);
	public synchronized native void transferData(PmbusMasterMessageReadByte message);

	public synchronized native void transferData(PmbusMasterMessageWriteWord message);
	public synchronized native void transferData(PmbusMasterMessageReadWord message);
	
	public synchronized native void transferData(PmbusMasterMessageGroupCmd message);

	public void transferData(PmbusMasterMessage message)
	{
		if(message instanceof PmbusMasterMessageWriteByte)
			transferData((PmbusMasterMessageWriteByte)message);
		else if(message instanceof PmbusMasterMessageReadByte)
			transferData((PmbusMasterMessageReadByte)message);
		else if(message instanceof PmbusMasterMessageWriteWord)
			transferData((PmbusMasterMessageWriteWord)message);
		else if(message instanceof PmbusMasterMessageReadWord)
			transferData((PmbusMasterMessageReadWord)message);
	}

	/// <summary>
	/// Returns all devices that indicated that an SMBus alert is pending. The Alert Response Address is sent on the bus, and the alert indicating devices will respond with their address.
	/// </summary>
	/// <param name="nak_last">Indicates if the last byte of the ARA response should not be acknowledged. If set to true, only one single device at the Alert Response Address will be cleared.</param>
	/// <returns>I2C addresses of clients that indicated an alert.</returns>
	public synchronized native I2cAddress[] getPendingAlerts(boolean nak_last);
}
