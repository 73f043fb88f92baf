<@common.saiHandles "extern "/>
<@common.saiMsp/>
