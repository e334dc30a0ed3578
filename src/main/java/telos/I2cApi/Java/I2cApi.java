/*
 * Java front end to a native I2C adapter library, loaded once when the class loads. Every
 * operation (board discovery, opening, bus settings, test pins, watchdog, data transfer) is a
 * native method. The native handle in api_hd is shared with the SmbMaster, Tracer and
 * NegativeTester helpers. Each native instance method is synchronized, so calls through one I2cApi
 * object run one at a time.
 */
package telos.I2cApi.Java;

import java.util.Vector;

public class I2cApi {
	
	static {
		// If the library cannot be found, class loading fails with UnsatisfiedLinkError.
		System.loadLibrary("i2capi_java");
	}
	
	/**
	 * Not assigned anywhere in Java code, so only the native side can set it. The helper getters
	 * read it.
	 */
	private long api_hd;
	
	public I2cApi() {
		init();
	}
	
	public I2cApi(String filename, int postfix, String hostname){
		init(filename, postfix, hostname);
	}
	
	private native void init();
	
	private native void init(String filename, int postfix, String hostname);
	
	public synchronized native void dispose();
	
	/**
	 * Each call builds a new wrapper around the same handle.
	 */
	public SmbMaster getSmbMaster() {
		return new SmbMaster(api_hd);
	}
	
	public Tracer getTracer() {
		return new Tracer(api_hd);
	}
	
	public NegativeTester getNegativeTester() {
		return new NegativeTester(api_hd);
	}
	
	public synchronized native void findBoards(Vector<Board> boards);
	
	public synchronized native void open(Board board);
	
	public synchronized native void close();
	
	//Board specific configuration regarding i2c bus
	
	public synchronized native void set_termination(int bus_termination);
	
	public synchronized native int get_termination();
	
	public synchronized native void set_i2c_vcc_supply(int vcc_supply);
	
	public synchronized native int get_i2c_vcc_supply();
	
	public synchronized native boolean get_input_testpin(int number);
	
	public synchronized native void set_output_testpin(int number, boolean value);
	
	public synchronized native boolean get_output_testpin(int number);
	
	public synchronized native void set_watchdog(int timeout);
	
	public synchronized native int get_watchdog();
	
	//Data transfer
	
	public synchronized native void transmit(int bus_number, byte addr, Vector<Byte> data);
	
	public synchronized native void transmit(int bus_number, byte addr, byte[] data);
	
	/**
	 * The Vector form fills the caller's vector, while the array form returns a new array.
	 */
	public synchronized native void receive(int bus_number, byte addr, int length, Vector<Byte> data);
	
	public synchronized native byte[] receive(int bus_number, byte addr, int length);

	public synchronized native void transmitReceive(int bus_number, byte addr, Vector<Byte> send_data, int rcv_len, Vector<Byte> rcv_data);
	
	public synchronized native byte[] transmitReceive(int bus_number, byte addr, byte[] send_data, int rcv_len);

}
