package com.galvovel.izurvive.ui.group.transfer;

/**
 * Hilt_TransferGroupOwnershipFragment casts its generated component to this type to inject the fragment.
 */
public interface TransferGroupOwnershipFragment_GeneratedInjector {
  void injectTransferGroupOwnershipFragment(TransferGroupOwnershipFragment transferGroupOwnershipFragment);
}
