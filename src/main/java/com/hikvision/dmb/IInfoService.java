/*
 * Acts as the entry binder interface that hands out the other service interfaces and sets one
 * flag. Each getter in Proxy sends only the descriptor token under its own transaction code and
 * reads a strong binder from the reply. It passes that binder to the matching Stub.asInterface, so
 * a null binder comes back as null and a live one becomes a proxy or the local object. setDmbFlag
 * sends an int, 1 or 0, and reads no result. Both parcels are recycled in finally, including when
 * transact or readException throws.
 */
package com.hikvision.dmb;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IInfoService extends IInterface {

	abstract class Stub extends Binder implements IInfoService {

		/**
		 * The descriptor lookup lets an in-process caller use the service object directly and skip
		 * parceling.
		 */
		public static IInfoService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}

			IInterface iin = obj.queryLocalInterface("com.hikvision.dmb.IInfoService");
			if (iin != null && iin instanceof IInfoService) {
				return (IInfoService) iin;
			}
			return new Proxy(obj);

		}// end asInterface.

		private static class Proxy implements IInfoService {

			private IBinder remote;

			Proxy(IBinder obj) {
				remote = obj;
			}

			public IBinder asBinder() {
				return remote;
			}

			@Override
			public IInfoDisplay getInfoDisplay() throws RemoteException {

				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				IInfoDisplay result = null;
				try {
					data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
					// Code 1 returns the binder of the display interface.
					remote.transact(1, data, reply, 0);

					reply.readException();
					// IInfoDisplay.Stub.asInterface turns the returned binder into a usable
					// IInfoDisplay, and a null binder gives null.
					result = IInfoDisplay.Stub.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}// end try-finally block.
				return result;
			}// end getInfoDisplay.

			@Override
			public IInfoSystem getInfoSystem() throws RemoteException {

				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				IInfoSystem result = null;
				try {
					data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
					// Code 2 returns the binder of the system interface.
					remote.transact(2, data, reply, 0);

					reply.readException();
					result = IInfoSystem.Stub.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}// end try-finally block.
				return result;
			}// end getInfoSystem.

			@Override
			public IInfoCapability getInfoCapability() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				IInfoCapability _result = null;
				try {
					_data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
					// Code 10 returns the binder of the capability interface.
					remote.transact(10, _data, _reply, 0);
					_reply.readException();
					_result = IInfoCapability.Stub.asInterface(_reply.readStrongBinder());
				} finally {
					_reply.recycle();
					_data.recycle();
				}// end try-finally block.
				return _result;
			}// end getInfoCapability.

			@Override
			public IInfoUtil getInfoUtil() throws RemoteException {

				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				IInfoUtil result = null;
				try {
					data.writeInterfaceToken("com.hikvision.dmb.IInfoService");
					// Code 4 returns the binder of the util interface.
					remote.transact(4, data, reply, 0);

					reply.readException();
					result = IInfoUtil.Stub.asInterface(reply.readStrongBinder());
				} finally {
					reply.recycle();
					data.recycle();
				}// end try-finally block.
				return result;
			}// end getInfoUtil.

			@Override
			public void setDmbFlag(boolean enable) throws RemoteException {

				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken("com.hikvision.dmb.IInfoService");

					// true is sent as 1 and false as 0, under transaction code 9.
					data.writeInt(enable ? 1 : 0);

					remote.transact(9, data, reply, 0);

					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				} // end try-finally block.
			} // end setDmbFlag.

		} // end Stub.Proxy.

	} // end Stub.

	public IInfoDisplay getInfoDisplay() throws RemoteException;

	public IInfoSystem getInfoSystem() throws RemoteException;

	public IInfoCapability getInfoCapability() throws RemoteException;

	public IInfoUtil getInfoUtil() throws RemoteException;

	public void setDmbFlag(boolean enable) throws RemoteException;

}
