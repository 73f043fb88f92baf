<@common.dmaInit "static "/>
