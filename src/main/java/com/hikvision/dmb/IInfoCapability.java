/*
 * Defines a binder interface for two string queries and a client-side proxy for it. asInterface
 * returns the in-process implementation when the binder has one registered under the interface
 * descriptor, and otherwise wraps the binder in Proxy. Each proxy call writes the descriptor
 * token, sends a numbered transaction, rethrows any remote exception from the reply, then reads
 * one string. Both parcels are recycled in finally whether or not the call throws.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInfoCapability extends IInterface {

	abstract class Stub extends Binder implements IInfoCapability {

		/**
		 * A null binder yields null.
		 */
		public static IInfoCapability asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface("com.hikvision.dmb.IInfoCapability");
			if (iin != null && iin instanceof IInfoCapability) {
				return (IInfoCapability) iin;
			}
			return new Proxy(obj);

		}

		private static class Proxy implements IInfoCapability {

			private IBinder remote;

			Proxy(IBinder obj) {
				remote = obj;
			}

			public IBinder asBinder() {
				return remote;
			}

			@Override
			public String getProductType() throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String str = null;
				try {
					data.writeInterfaceToken("com.hikvision.dmb.IInfoCapability");

					// Code 5 selects getProductType on the remote side; both ends must use the same
					// number.
					remote.transact(5, data, reply, 0);
					reply.readException();
					str = reply.readString();

				} finally {
					reply.recycle();
					data.recycle();
				}
				return str;
			}

			@Override
			public String getCameraSupport() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result = null;
				try {
					_data.writeInterfaceToken("com.hikvision.dmb.IInfoCapability");
					// Code 39 selects getCameraSupport remotely, and the reply carries one string,
					// which may be null.
					remote.transact(39, _data, _reply, 0);
					_reply.readException();

					_result = _reply.readString();

				} finally {
					_reply.recycle();
					_data.recycle();
				}// end try-finally block.

				return _result;
			}

		} // end Stub.Proxy.

	} // end Stub.

	public String getProductType() throws RemoteException;
	public String getCameraSupport() throws RemoteException;

}
