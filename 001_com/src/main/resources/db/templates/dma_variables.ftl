<@common.dmaHandles/>
