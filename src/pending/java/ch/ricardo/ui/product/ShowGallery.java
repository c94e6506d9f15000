/*
 * Carries a list of images and the index of the selected one as a product event that can travel
 * through a Parcel. writeToParcel writes the list size, then each image as a Parcelable, then the
 * selected index. ShowGalleryCreator reads them back in that same order, so both sides must change
 * together. Equality and hashing use both fields.
 */
package ch.ricardo.ui.product;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import ch.ricardo.data.models.response.product.Image;

import app.core.ui.events.ProductEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ShowGallery extends ProductEvent implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ShowGalleryCreator();
	public final List<Image> images;
	public final int selectedImage;
	
	public ShowGallery(List<Image> images, int selectedImage) {
		this.images = images;
		this.selectedImage = selectedImage;
	}

	  public int describeContents() {
		    return 0;
		  }

		  public void writeToParcel(Parcel parcel, int flags) {
		    Collection images = this.images;
		    // The count goes first so createFromParcel knows how many parcelables to read before
		    // the trailing index.
		    parcel.writeInt(images.size());
		    Iterator<Image> iterator = images.iterator();
		    Image image;
		    while(iterator.hasNext()){
		    	image=iterator.next();
		      parcel.writeParcelable(image, flags);
		    }

		    parcel.writeInt(selectedImage);
		  }
	
	  public boolean equals(Object other) {
		    if(this != other) {
		      if(!(other instanceof ShowGallery)) {
		        return false;
		      }

		      ShowGallery gallery = (ShowGallery)other;
		      // The lists compare element by element, and a null list equals only another null
		      // list.
		      if(!Intrinsics.areEqual(this.images, gallery.images) || this.selectedImage != gallery.selectedImage) {
		        return false;
		      }
		    }

		    return true;
		  }
	  
	  public int hashCode() {
		    List<Image> list = this.images;
		    int hash;
		    if(list != null) {
		      hash = list.hashCode();
		    } else {
		      hash = 0;
		    }

		    // For example, a list hash of 10 and selectedImage 2 give 10 * 31 + 2 = 312; larger
		    // values wrap on int overflow.
		    return (hash * 31 + this.selectedImage);
		  }
	  
		  public String toString() {
		    StringBuilder builder = new StringBuilder();
		    builder.append("ShowGallery(images=");
		    builder.append(this.images);
		    builder.append(", selectedImage=");
		    builder.append(selectedImage);
		    builder.append(")");
		    return builder.toString();
		  }
	
	 public static final class ShowGalleryCreator implements Parcelable.Creator {
	    public final Object createFromParcel(Parcel in) {
	      int size = in.readInt();
	      ArrayList<Image> list = new ArrayList<>(size);

	      // The loop reads exactly as many images as the stored count. This class's loader is
	      // passed so the Image class can be resolved.
	      for(int i = 0; i != size; ++i) {
	        Parcelable parcelable = in.readParcelable(ShowGallery.class.getClassLoader());
	        Image image = (Image) parcelable;
	        list.add(image);
	      }

	      return new ShowGallery(list, in.readInt());
	    }

	    public final Object[] newArray(int size) {
	      return new ShowGallery[size];
	    }
	  }
	 
	

}
