/*
 * Resume state for a suspended MappingCollector.emit call; invokeSuspend records the result and
 * calls emit again with this object, so emit picks up at label.
 */
package app.boarding;

import app.download.MappingCollector;

public final class CollectEmitContinuationAlt extends rl.c_2 {

        public Object result;
        public final MappingCollector collector;

        /**
         * Step emit last reached; the sign bit set on resume marks the call as a resumption.
         */
        public int label;

        public CollectEmitContinuationAlt(MappingCollector collector, pl.c_2 completion) {
            super(completion);
            this.collector = collector;
        }

        @Override
        public final Object invokeSuspend(Object obj) {
            this.result = obj;
            // flag the resumed state for the suspending emit call
            this.label |= Integer.MIN_VALUE;
            return this.collector.emit(null, this);
        }
    }
