package com.jalmetro.harvest.certificatiion.view;

/**
 * Lets the certification fragments ask their host to pick an image for one photo slot.
 */
public interface CertificationErrorView {
	/**
	 * Opens the image picker; requestCode comes back in onActivityResult and names the slot.
	 * @param requestCode
	 */
	void pickImage(int requestCode);
}
