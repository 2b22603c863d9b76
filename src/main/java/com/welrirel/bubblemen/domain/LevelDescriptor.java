/*
 * Carries a level's file name, id, attempt count and best time between Android components as a
 * Parcelable. It also holds a current time that stays only in memory. The id starts at -1, and a
 * best time of 0 means the level is not yet passed.
 */
package com.welrirel.bubblemen.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class LevelDescriptor implements Parcelable {

	private String fileName;

	private int attempts;

	private long bestTime;

	private long id = -1;

	private long currentTime;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getAttempts() {
		return attempts;
	}

	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}

	public boolean isPassed() {
		return bestTime != 0;
	}

	public long getBestTime() {
		return bestTime;
	}

	public void setBestTime(long bestTime) {
		this.bestTime = bestTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Field order here must match createFromParcel: id, attempts, file name, best time.
		// currentTime is not written, so an unparcelled descriptor has currentTime 0.
		dest.writeLong(id);
		dest.writeInt(attempts);
		dest.writeString(fileName);
		dest.writeLong(bestTime);
	}

	public static final Parcelable.Creator<LevelDescriptor> CREATOR = new Creator<LevelDescriptor>() {

		@Override
		public LevelDescriptor createFromParcel(Parcel source) {
			LevelDescriptor descriptor = new LevelDescriptor();
			descriptor.setId(source.readLong());
			descriptor.setAttempts(source.readInt());
			descriptor.setFileName(source.readString());
			descriptor.setBestTime(source.readLong());
			return descriptor;
		}

		@Override
		public LevelDescriptor[] newArray(int size) {
			return new LevelDescriptor[size];
		}
	};

	public void setCurrentTime(long totalGameTime) {
		this.currentTime = totalGameTime;
	}

	public long getCurrentTime() {
		return currentTime;
	}

}
